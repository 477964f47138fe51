package app.model;

/**
 * The security question and its answer, stored as JSON under "SECURITY_QA".
 */
public class SecurityQuestion {
    /** Position of the question in R.array.questions. */
    public int index;
    public String question;
    public String answer;

    public SecurityQuestion() {
    }

    public SecurityQuestion(int index, String question) {
        this.index = index;
        this.question = question;
    }
}
