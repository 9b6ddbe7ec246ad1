package duohuo.dsmap;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
