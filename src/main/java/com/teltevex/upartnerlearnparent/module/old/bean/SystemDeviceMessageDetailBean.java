package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Data of the device message details reply. No caller reads a field from it yet.
 */
public class SystemDeviceMessageDetailBean {
}
