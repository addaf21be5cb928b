package com.jalnoren.debug.command;

/**
 * 调试命令基类
 */
public abstract class BaseCommand {
}
