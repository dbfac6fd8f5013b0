/*
 * Concrete class implementing Ad that declares no fields or methods.
 */
package com.ads.core;

public class AdHolder implements Ad {

}
