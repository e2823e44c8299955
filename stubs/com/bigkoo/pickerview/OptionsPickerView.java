/* Stand-in for OptionsPickerView of the Android-PickerView library (com.bigkoo), which no registry
 * serves. The app only declares a field of this type and never uses it, so the class is empty. */
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
