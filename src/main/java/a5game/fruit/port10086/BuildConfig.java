package a5game.fruit.port10086;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
