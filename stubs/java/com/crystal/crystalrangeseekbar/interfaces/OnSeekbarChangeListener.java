// Stand-in for Crystal Range Seekbar (com.crystal.crystalrangeseekbar, not served), as
// FragmentSettingsBinding and SettingFragment use it: told the value (whole numbers) when it changes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
