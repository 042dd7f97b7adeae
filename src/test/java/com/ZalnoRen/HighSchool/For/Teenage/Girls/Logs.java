package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the stand-ins logged: "UnityPlayer" for Unity, "CMSMain" for the CMS. */
final class Logs {
    static List<String> of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
