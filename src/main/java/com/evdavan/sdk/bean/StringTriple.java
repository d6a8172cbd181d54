/*
 * Three public, mutable string slots, all null until assigned.
 */
package com.evdavan.sdk.bean;

public class StringTriple {
    public String first;
    public String second;
    public String third;
}
