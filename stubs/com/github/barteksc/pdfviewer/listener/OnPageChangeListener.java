package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's page listener: a PDF renderer can't be had here; it only lets the
 * project's code run. Told the shown page (the default page) after loading.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
