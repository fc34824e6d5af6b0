// Stand-in for SuspensionIndexBar's ISuspensionInterface (not served here): an item of a list
// grouped under title rows.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether this item takes part in the title rows. */
    boolean isShowSuspension();

    /** The group tag shown in the title row. */
    String getSuspensionTag();
}
