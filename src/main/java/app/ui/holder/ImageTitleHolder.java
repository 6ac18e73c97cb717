/*
 * View holder that finds an image view and a title text view once, when the row view is created,
 * so binding code can reuse them.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.R;

public class ImageTitleHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public ImageTitleHolder(View itemView) {
        super(itemView);
        image=itemView.findViewById(R.id.image);
        title=itemView.findViewById(R.id.tvTitle);
    }
}
