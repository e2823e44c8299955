/*
 * Callback contract that receives an integer operation type and a string key.
 */
package dy.android.base;

public interface DyPagerClickListener {

    void operate(int operateType, String key);

}
