package tsou.activity.zhangshangtansuolvyouwang;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
