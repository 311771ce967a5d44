package app.ui;

import androidx.fragment.app.Fragment;

import h.n.a.j_2;
import h.n.a.n_2;

import java.util.ArrayList;

/**
 * Pages are kept and served in the order addFragment was called.
 */
public class FragmentListPagerAdapter extends n_2 {

	public ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(j_2 fm) {
		super(fm);
		fragments = new ArrayList<>();
	}

	public void addFragment(Fragment f) {
		fragments.add(f);
	}

	@Override
	public Fragment c(int position) {
		// Position must be below the number of added pages.
		return fragments.get(position);
	}

	@Override
	public int a() {
		return fragments.size();
	}

}
