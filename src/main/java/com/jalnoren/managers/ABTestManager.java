/*
 * Resolves A/B experiment variants through the Aiolos SDK, caches each answer by parameter name,
 * and maps a variant to an analytics event name before recording it. Each sendEvent overload
 * resolves its EventKey's experiment with getABResult. It drops the event when the variant is
 * empty or has no mapped name, and otherwise forwards it to AiolosAnalytics. preRequestData asks
 * the SDK for every experiment once per instance, but it does not fill the local cache.
 */
package com.jalnoren.managers;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.business.abtest.ABTest;
import com.jalnoren.aiolos.business.abtest.ABTestResult;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ABTestManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ABTestManager instance;

    public static ABTestManager getInstance() {
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;
    }

    private boolean hasInit = false;
    /**
     * Keyed by ABType.param; an empty string records that a lookup already ran and found nothing,
     * so it is not requested again.
     */
    private Map<String, String> abTestResult = new HashMap<>();

    /**
     * Each constant pairs the key passed to getABTest with the parameter passed to request, which
     * is also the cache key; NONE always resolves to null.
     */
    public enum ABType {
        NONE("", ""),
        ;
        public String param;
        public String key;

        ABType(String key, String param) {
            this.key = key;
            this.param = param;
        }
    }


    public void sendEvent(EventKey eventKey) {
        if (eventKey == null) {
            return;
        }
        // An empty variant, as cached after a failed lookup, ends here and nothing is recorded.
        String abResult = getABResult(eventKey.abType);
        if (abResult == null|| abResult.trim().equals("")) {
            return;
        }
        // Example: an EventKey built with keys "A","ev_a","B","ev_b" and a variant "B" records
        // "ev_b"; a variant "C" maps to nothing and is dropped.
        String analysisKey = eventKey.getAnalysisKey(abResult);
        if (analysisKey == null|| analysisKey.trim().equals("")) {
            return;
        }
        LogUtil.e("ABTestManager","********* sendEvent = "+eventKey+" **********");
        AiolosAnalytics.get().recordEvent(analysisKey);
    }

    public String getABResult(ABType abType) {
        if (abType == null || abType == ABType.NONE) {
            return null;
        }
        String result = abTestResult.get(abType.param);
        if (result == null) {
            ABTest abTest = Aiolos.getInstance().getABTest(abType.key);
            if (abTest != null) {
                ABTestResult aiolosABTestResult = abTest.request(abType.param);
                if (aiolosABTestResult != null) {
                    result = aiolosABTestResult.getValue();
                }
            }
            if (result == null) {
                result = "";
            }
            // Cached even when empty, so a missing experiment costs one SDK call per param.
            abTestResult.put(abType.param, result);
        }
        LogUtil.e("ABTestManager","********* getABResult = "+result+" **********");
        return result;
    }

    public void preRequestData() {
        if (hasInit) {
            return;
        }
        // Set before the loop, so a later call returns at once even if every request failed.
        hasInit = true;
        for (ABType abType : ABType.values()) {
            if (abType == ABType.NONE) {
                continue;
            }

            try {
                LogUtil.e("ABTestManager","********* preRequestData **********");
                Aiolos aiolos = Aiolos.getInstance();
                ABTest abTest = aiolos.getABTest(abType.key);
                String paramName = abType.param;
                // The result is discarded; an exception, such as getABTest returning null, is
                // caught per type so the remaining types still run.
                abTest.request(paramName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum EventKey {
        ;

        public Map<String, String> keyMap = new HashMap<>();
        public ABType abType;

        /**
         * Reads keys as variant/event-name pairs, keys[0] to keys[1] and keys[2] to keys[3]; an
         * odd count throws ArrayIndexOutOfBoundsException.
         */
        EventKey(ABType abType, String... keys) {
            this.abType = abType;
            for (int i = 0; i < keys.length; i += 2) {
                keyMap.put(keys[i], keys[i + 1]);
            }
        }

        public String getAnalysisKey(String abTestResult) {
            return keyMap.get(abTestResult);
        }
    }


    public void sendEvent(EventKey eventKey, String optValue) {
        if (eventKey == null) {
            return;
        }
        String abResult = getABResult(eventKey.abType);
        if (abResult == null|| abResult.trim().equals("")) {
            return;
        }
        String analysisKey = eventKey.getAnalysisKey(abResult);
        if (analysisKey == null|| analysisKey.trim().equals("")) {
            return;
        }
        LogUtil.e("ABTestManager","********* sendEvent = "+eventKey+" **********");
        AiolosAnalytics.get().recordEvent(analysisKey, optValue);
    }


    /**
     * Same gating as the single-argument sendEvent; optValue and optId pass through unchanged.
     */
    public void sendEvent(EventKey eventKey, String optValue, String optId) {
        if (eventKey == null) {
            return;
        }
        String abResult = getABResult(eventKey.abType);
        if (abResult == null|| abResult.trim().equals("")) {
            return;
        }
        String analysisKey = eventKey.getAnalysisKey(abResult);
        if (analysisKey == null|| analysisKey.trim().equals("")) {
            return;
        }
        LogUtil.e("ABTestManager","********* sendEvent = "+eventKey+" **********");
        AiolosAnalytics.get().recordEvent(analysisKey, optValue, optId);
    }
}
