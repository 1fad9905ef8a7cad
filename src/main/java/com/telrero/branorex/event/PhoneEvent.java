/*
 * Event carrying a phone number string exactly as given; the constructor does not check it, so it
 * may be null.
 */
package com.telrero.branorex.event;

public class PhoneEvent {

    private String phoneNumber;

    public PhoneEvent(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
