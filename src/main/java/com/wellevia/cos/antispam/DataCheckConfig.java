package com.wellevia.cos.antispam;

/**
 * The content check's settings (/api/antispam/config); nothing here reads them yet.
 */
public class DataCheckConfig {
}
