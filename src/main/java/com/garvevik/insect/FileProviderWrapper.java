package com.garvevik.insect;

import android.support.v4.content.FileProvider;

/** Wrapper around the support library FileProvider.*/
public class FileProviderWrapper extends FileProvider {}
