// Stand-in for Crystal Range Seekbar (com.crystal.crystalrangeseekbar, not served), as
// FragmentSettingsBinding and SettingFragment use it: told both values (whole numbers) when either changes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
