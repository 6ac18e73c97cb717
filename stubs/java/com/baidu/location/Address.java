// Stand-in for the Baidu location SDK's Address (library not served): the place name found for a fix.
package com.baidu.location;

public class Address {
    public final String city;

    public Address(String city) {
        this.city = city;
    }
}
