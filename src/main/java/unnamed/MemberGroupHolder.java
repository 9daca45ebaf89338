/*
 * Stores the McCommonWebMemberGroupAcitivity it was built with and offers it through the
 * ActionListener interface.
 */
package unnamed;

import com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity;

public final class MemberGroupHolder implements ActionListener {
    public final McCommonWebMemberGroupAcitivity activity;

    public MemberGroupHolder(McCommonWebMemberGroupAcitivity mcCommonWebMemberGroupAcitivity) {
        this.activity = mcCommonWebMemberGroupAcitivity;
    }
}
