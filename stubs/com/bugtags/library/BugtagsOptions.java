// Stand-in for Bugtags' BugtagsOptions (com.bugtags.library, not served): the tracking switches.
package com.bugtags.library;

public class BugtagsOptions {

    private boolean mTrackingLocation;
    private boolean mTrackingCrashLog;
    private boolean mTrackingConsoleLog;
    private boolean mTrackingUserSteps;
    private String mNetworkUrlFilter;

    public static class Builder {
        private final BugtagsOptions mOptions = new BugtagsOptions();

        public Builder trackingLocation(boolean track) {
            mOptions.mTrackingLocation = track;
            return this;
        }

        public Builder trackingCrashLog(boolean track) {
            mOptions.mTrackingCrashLog = track;
            return this;
        }

        public Builder trackingConsoleLog(boolean track) {
            mOptions.mTrackingConsoleLog = track;
            return this;
        }

        public Builder trackingUserSteps(boolean track) {
            mOptions.mTrackingUserSteps = track;
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            mOptions.mNetworkUrlFilter = filter;
            return this;
        }

        public BugtagsOptions build() {
            return mOptions;
        }
    }
}
