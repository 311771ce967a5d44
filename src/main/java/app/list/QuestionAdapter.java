/*
 * Shows questions as text rows in a RecyclerView, keeping its own copy of the list. setQuestions
 * and clear refresh the whole list, and addQuestions appends with a range insert. Row taps go to
 * the click listener with the row's position, and binding near the end asks the load-more listener
 * for more.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.model.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ItemClickListener itemClickListener;
    public final LoadMoreListener loadMoreListener;
    public List<Question> questions;

    public QuestionAdapter(List<Question> questions, ItemClickListener itemClickListener,
                    LoadMoreListener loadMoreListener) {
        // Copying keeps later edits to the caller's list out of the adapter, and lets clear and
        // addQuestions work even when the caller passed an unmodifiable list.
        this.questions = new ArrayList<>(questions);
        this.itemClickListener = itemClickListener;
        this.loadMoreListener = loadMoreListener;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = new ArrayList<>(questions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, int position) {
        // The cast holds because onCreateViewHolder only creates QuestionViewHolder.
        final QuestionViewHolder holder = (QuestionViewHolder) rawHolder;
        Question question = getQuestion(position);
        // A null element in the list shows as empty text.
        if (question != null) {
            holder.getQuestionText().setText(question.getQuestion());
        } else {
            holder.getQuestionText().setText("");
        }
        // Ask for more items when binding one of the last two positions.
        if (getItemCount() > 2 && getItemCount() - position <= 2) {
            // With 10 items this fires when binding position 8 or 9, and again each time those
            // rows are rebound; with two items or fewer it never fires.
            loadMoreListener.onLoadMore();
        }
    }

    public Question getQuestion(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return questions.get(position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void clear() {
        questions.clear();
        notifyDataSetChanged();
    }

    public void addQuestions(List<Question> questionsToAdd) {
        // The old size is read before adding, so with 5 items and 3 new ones the inserted range is
        // positions 5 to 7.
        int offset = getItemCount();
        questions.addAll(questionsToAdd);
        notifyItemRangeInserted(offset, questionsToAdd.size());
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        public final TextView questionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            View container = itemView.findViewById(R.id.container);
            questionText = itemView.findViewById(R.id.question_text);
            container.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is
                            // being removed; the listener receives that value as is.
                            itemClickListener.onItemClick(v, QuestionViewHolder.this.getAdapterPosition());
                        }
                    });
        }

        public TextView getQuestionText() {
            return questionText;
        }
    }
}
