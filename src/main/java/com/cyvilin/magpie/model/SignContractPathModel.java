/*
 * Serializable pair of a signed contract's PDF path and its contract id.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class SignContractPathModel implements Serializable {

    /**
     * signPdfUrl : M00/00/00/rB4FuVnmSc2AXNRlAABI_zHRwAg482.pdf
     * cfcontractId : 979662531871375360
     */

    public String signPdfUrl;
    public String cfcontractId;
}
