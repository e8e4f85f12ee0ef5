/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.androidt.activity;

public class recyleGridview {
}
