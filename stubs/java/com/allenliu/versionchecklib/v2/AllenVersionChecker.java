// Stand-in for AllenLiu's CheckVersionLib v2 AllenVersionChecker (not served on Maven Central): entry
// point of the version-check dialog builder; only the download-only mode is used here.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * A builder that shows the update dialog for uiData and downloads its url when confirmed.
     */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
