package com.caltelor.mcnet.pgen.elements;

/**
 * The order in which a package prepares its queries: HIGH first, then NORMAL, then LOW.
 */
public enum Priority
{
    LOW,
    NORMAL,
    HIGH
}
