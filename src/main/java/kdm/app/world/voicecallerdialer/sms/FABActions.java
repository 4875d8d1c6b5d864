/*
 * Callback pair for hiding and showing a floating action button.
 */
package kdm.app.world.voicecallerdialer.sms;

public interface FABActions {
    void hideFAB();
    void showFAB();
}
