// Stand-in for the colour picker library's ColorPickerView, which no registry here serves: only its
// wheel types, which the stand-in picker accepts and lays out the same way.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
