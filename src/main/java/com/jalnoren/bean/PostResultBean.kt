/*
 * Generic result envelope: a code, an optional message and a data payload of type T.
 */
package com.jalnoren.bean

data class PostResultBean<T>(
    val code: String,
    val msg: String?,
    val data: T
)
