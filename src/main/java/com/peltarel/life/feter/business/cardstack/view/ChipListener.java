/*
 * Reports a chip's checked state by index, and whether the user toggled it.
 */
package com.peltarel.life.feter.business.cardstack.view;

public interface ChipListener {
    void chipCheckedChange(int index, boolean isChecked, boolean isUserAction);
}
