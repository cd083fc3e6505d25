package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's load listener: a PDF renderer can't be had here; it only lets the
 * project's code run. Told the page count once a file is taken.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
