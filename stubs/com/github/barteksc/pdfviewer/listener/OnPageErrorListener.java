package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's page error listener: a PDF renderer can't be had here; it only
 * lets the project's code run. Told when the file can't be read.
 */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
