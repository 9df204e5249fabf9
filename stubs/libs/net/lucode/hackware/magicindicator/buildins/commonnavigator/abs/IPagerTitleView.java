/* Replacement for MagicIndicator's IPagerTitleView, written for this app: a tab title that the
   CommonNavigator tells when it is selected, deselected, entered or left while the pager scrolls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
