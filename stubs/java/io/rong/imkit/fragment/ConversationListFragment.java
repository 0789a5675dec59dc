// Stand-in for io.rong.imkit.fragment.ConversationListFragment of the RongCloud IM SDK 2.x (not served
// by any registry). The list it would draw lives on the IM server, which is not rebuilt, so this is an
// empty support Fragment that only keeps the list URI it is given.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class ConversationListFragment extends Fragment {
	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
