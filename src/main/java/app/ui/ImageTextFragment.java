/*
 * Shows one image and one text, both passed in as resource ids. newInstance stores the two ids in
 * the argument bundle. onCreateView inflates the layout, and onViewCreated reads the ids back and
 * binds them to the image view and the text view.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtavel.newqiblaapp2019.R;

public class ImageTextFragment extends Fragment {

	public static ImageTextFragment newInstance(int image, int text) {
		Bundle args = new Bundle();
		args.putInt("image", image);
		args.putInt("text", text);
		ImageTextFragment fragment = new ImageTextFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout containing an image and a text.
		return inflater
				.inflate(R.layout.fragment_image_text,
						null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle arguments = getArguments();

		ImageView image = view.findViewById(R.id.image);
		TextView text = view.findViewById(R.id.tutorial_text);

		// Relies on the fragment having been built through newInstance, since that is where the
		// arguments bundle and both keys are set.
		image.setImageResource(arguments.getInt("image"));
		// The int overload of setText treats the value as a string resource id, not as a number to
		// display.
		text.setText(arguments.getInt("text"));
	}
}
