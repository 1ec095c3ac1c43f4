package com.norvibex.garin_mykey.blue_world_auto;

/**
 * The widget's request to the vendor's server: the same POST as Http, which needs no activity.
 */
public class Http1 extends Http {
}
