/*
 * Shows contacts as RecyclerView rows with name, number and avatar, and forwards taps to a
 * ClickHandler. The adapter keeps its own copy of the list, and swap replaces its contents and
 * redraws every row. Each holder gets the handler during binding. Its click listener reports the
 * adapter position, which the caller can turn back into a Contact through getItem.
 */
package kdm.app.world.voicecallerdialer.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.data.Contact;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {
    private List<Contact> contacts;
    private Context context;

    /**
     * Callbacks receive the row's adapter position, not the Contact; getItem maps the position
     * back to the item currently shown.
     */
    public interface ClickHandler {
        void onMyCallButtonClicked(int adapterPosition);

        void onMySmsButtonClicked(int adapterPosition);
    }

    private ContactsAdapter.ClickHandler clickHandler;

    public ContactsAdapter(List<Contact> contacts, Context context, ClickHandler clickHandler) {
        // Because of the copy, later changes to the caller's list don't reach the adapter until
        // swap is called.
        this.contacts = new ArrayList<>(contacts);
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public Contact getItem (int position) {
        return contacts.get(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        // The handler is handed to the holder on every bind, so a holder that has not been bound
        // yet has a null handler and its taps are ignored.
        holder.clickHandler = clickHandler;
        holder.phone.setText(contact.getNumber());
        holder.name.setText(contact.getName());
        // With an image URL, Glide loads it into the avatar and the placeholder is hidden; without
        // one, the placeholder view is made visible.
        if (contact.getImageUrl() != null) {
            Glide.with(context)
                    .load(contact.getImageUrl())
                    .into(holder.avatar);
            holder.avatar_unknown.setVisibility(View.INVISIBLE);
        } else {
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ContactsAdapter.ContactHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Passing false for attachToRoot lets RecyclerView attach the inflated row itself, while
        // the parent is still used to resolve the row's layout parameters.
        return new ContactsAdapter.ContactHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false));
    }

    /**
     * The adapter's own list, a copy of the one passed to the constructor, is emptied and refilled
     * in place, so the caller's lists never change. The new data is copied, not held.
     */
    public void swap(List<Contact> data) {
        contacts.clear();
        contacts.addAll(data);
        notifyDataSetChanged();
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView phone;
        private ImageView avatar;
        private ImageView sms;
        private ImageView avatar_unknown;
        final ContactsAdapter adapter;
        private ClickHandler clickHandler;

        public ContactHolder(ContactsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            name = (TextView) itemView.findViewById(R.id.tv_name);
            phone = (TextView) itemView.findViewById(R.id.tv_phone);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            sms = (ImageView) itemView.findViewById(R.id.btn_sms);
            avatar_unknown = (ImageView) itemView.findViewById(R.id.avatar_unknown);

            // Both the whole row and the SMS icon use this holder as listener; onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
            sms.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row that is being swapped out has no position, and its tap is ignored.
            if (clickHandler != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Only the SMS icon goes to the SMS callback; a tap anywhere else on the row
                // counts as a call.
                if (v.getId() == R.id.btn_sms) {
                    clickHandler.onMySmsButtonClicked(getAdapterPosition());
                } else {
                    clickHandler.onMyCallButtonClicked(getAdapterPosition());
                }
            }
        }
    }
}
