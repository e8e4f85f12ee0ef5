package com.example.androidt.cart;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;
import com.example.androidt.utils.PickDialog;
import com.example.androidt.utils.TXProgressDialog;

import stubserver.State;

/** Helpers of the cart, order and address tests (not a test). */
abstract class CartTestBase extends AppTestBase {

	/** A cart line as the product page's add-to-cart leaves it. */
	protected static void cartLine(int cartid, Object memberid, String shop, int productid, int specid, int num) {
		synchronized (server.state().lock()) {
			server.state().table("cartlines").add(State.row("cartid", cartid, "memberid", memberid, "shop", shop,
					"productid", productid, "specid", specid, "num", num));
		}
	}

	protected static Map<String, Object> cartLine(int cartid) {
		return server.state().find("cartlines", "cartid", cartid);
	}

	/** Every view with this id under root, in layout order. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> List<T> all(View root, int id) {
		List<T> out = new ArrayList<T>();
		if (root.getId() == id) {
			out.add((T) root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(CartTestBase.<T>all(g.getChildAt(i), id));
			}
		}
		return out;
	}

	protected static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		for (View v : CartTestBase.<View>all(root, id)) {
			out.add(((TextView) v).getText().toString());
		}
		return out;
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The items of a list, as its adapter holds them. */
	protected static List<String> items(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return out;
	}

	/** Once no screen is loading: taps the view that opens a PickDialog and picks the item. */
	protected static void pick(View opener, String item) {
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof TXProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
		opener.performClick();
		final ListView list = (ListView) ((PickDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tx_pick_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		int i = items(list).indexOf(item);
		assertTrue(item + " in " + items(list), i >= 0);
		list.performItemClick(null, i, i);
	}
}
