/*
 * Contract for supplying a property's value given the owning object and the property.
 */
package property.delegate;

import reflect.Property;

public interface PropertyDelegate {
    Object getValue(Object obj, Property property);
}
