/*
 * Supplies the text a picker wheel displays for one item.
 */
package com.bridaro.cps.shoping.view.custom.pickerView;

public interface IPickerViewData {

    String getPickerViewText();
}
