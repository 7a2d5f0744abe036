/* Stand-in for the HTTP download manager library (not served by any registry): the order of waiting downloads. */
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
