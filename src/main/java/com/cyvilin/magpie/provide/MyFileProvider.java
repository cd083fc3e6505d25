/*
 * Subclasses the AndroidX FileProvider unchanged, serving app files through content URIs.
 */
package com.cyvilin.magpie.provide;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider{

}
