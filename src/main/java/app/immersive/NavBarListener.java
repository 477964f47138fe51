package app.immersive;

/**
 * Told when the ROM's navigation-bar setting changes.
 */
public interface NavBarListener {
    void onNavBarChanged(boolean isShow);
}
