/* Replacement for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), written for
   this app: what a MagicIndicator hands the pager's scroll and selection events to. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
