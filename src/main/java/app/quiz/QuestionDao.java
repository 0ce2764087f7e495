/*
 * Reads and updates quiz questions in the table android3 and turns each row into a Question. Each
 * lookup builds an SQL string and runs it through the shared Database. It copies columns 0 to 13
 * into a Question by position, splits the HTML statement in column 4 into paragraph parts, and
 * finally calls resolveImages, which needs the exam, year, number, extra subject and id already
 * set to find drawable ids. The mark methods write the marcada flag that listMarked filters on and
 * that setMarked reads back. Most read methods catch and print exceptions, so callers get a partly
 * filled Question or a shorter list.
 */
package app.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import db.Database;
import exam.Question;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionDao implements Serializable {

    /**
     * Used only by resolveImages, to reach the app's resources and package name for drawable
     * lookups.
     */
    private Context context;
    /**
     * Created once per DAO from the same context and shared by every query and update below;
     * countByMaterias also asks it for its readable database.
     */
    private Database database;

    public QuestionDao(Context context) {
        this.context = context;
        this.database = new Database(context);
    }

    /**
     * Looks up one row by its primary id in column 0, the same id the mark methods take. The
     * cursor is read at once without a move call, so the method relies on query leaving it on the
     * first row. If no row matches, the read throws, the catch prints it and the new, unfilled
     * Question is returned.
     */
    public Question findById(int id) {
        Cursor c = null;
        // id is an int, so it goes into the SQL as plain digits and needs no escaping.
        String query = "SELECT * " +
                "FROM android3 " +
                "WHERE id == " + id;

        Question question = new Question();

        try {
            c = this.database.query(query);

            if(c != null) {
                // Columns are read by position from SELECT *, so this order must match the table:
                // 0 id, 1 subject, 2 exam, 3 year, 4 HTML statement, 5 to 9 alternatives A to E,
                // 10 answer, 11 number, 12 extra subject, 13 marked flag.
                question.setId(Integer.valueOf(c.getString(0)));
                question.setSubject(c.getString(1));
                question.setExam(c.getString(2));
                question.setYear(c.getString(3));
                question.setAlternativeA(c.getString(5));
                question.setAlternativeB(c.getString(6));
                question.setAlternativeC(c.getString(7));
                question.setAlternativeD(c.getString(8));
                question.setAlternativeE(c.getString(9));
                question.setAnswer(c.getString(10));
                question.setNumber(c.getInt(11));
                question.setExtraSubject(c.getString(12));
                // Any positive value counts as marked, while the mark methods only ever write 1 or
                // 0.
                question.setMarked(c.getInt(13) > 0);
                question.setAlternatives(question.buildAlternatives());

                // Splits the HTML statement into its paragraphs
                String questao = c.getString(4);
                // Order matters: "<p>&nbsp;" must be replaced before "<p>" is stripped, or the
                // entity would survive. For example, "<p>A</p>\n<p>&nbsp;B</p>" becomes "A<item>
                // B<item>", which the split and the loop below turn into "A" and "B".
                questao = questao.replace("\n", "").replace("<p>&nbsp;", " ")
                        .replace("  ", " ").replace("</p>", "<item>").replace("<p>", "");
                // split drops trailing empty strings, so the <item> left by the last </p> adds no
                // empty part.
                String[] questao_partes = questao.split("<item>");

                for(int i = 0; i < questao_partes.length; i++) {
                    // Skips parts that are empty or only one or two spaces. Two-space parts can
                    // remain because replace works left to right without overlap: in three spaces
                    // the first pair becomes one space and the third is kept, giving two. Empty
                    // parts come from a leading <item> or from back-to-back empty paragraphs.
                    if(!(questao_partes[i] == null || questao_partes[i].isEmpty()
                            || questao_partes[i].equalsIgnoreCase(" ")
                            || questao_partes[i].equalsIgnoreCase("  "))) {

                        // Only one leading space is removed, which is the one left by a replaced
                        // "<p>&nbsp;".
                        if(questao_partes[i].startsWith(" ")) {
                            questao_partes[i] = questao_partes[i].substring(1);
                        }

                        // Parts are appended in document order to the list the Question already
                        // holds, so each row needs a fresh Question, as the loop in listMarked
                        // creates.
                        question.getStatementParts().add(questao_partes[i]);
                    }
                }

                // Must come after the exam, year, number, extra subject and id are set, since it
                // builds the drawable names from them.
                question = resolveImages(question);
            }
        }
        catch (Exception e) {
            // Any failure, including an empty result or a non-numeric column 0 rejected by
            // Integer.valueOf, ends here, and the Question is returned with whatever fields were
            // set before it.
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return question;
    }

    /**
     * Sets marcada to 1 on the row with this id; calling it again on a marked row leaves it at 1.
     */
    public void marcaQuestao(int questao_id) {
        String query = "UPDATE android3 " +
                "SET marcada = 1 " +
                "WHERE id = " + questao_id;
        this.database.query(query);
    }

    /**
     * Counterpart of marcaQuestao: writes 0, which setMarked later reads back from column 13 as
     * not marked.
     */
    public void unmarkById(int questao_id) {
        String query = "UPDATE android3 " +
                "SET marcada = 0 " +
                "WHERE id = " + questao_id;
        this.database.query(query);
    }

    /**
     * Builds one Question per row whose marcada is exactly 1, with the same column mapping and
     * statement splitting as findById. The loop checks isAfterLast before each row and advances at
     * the end, so it expects the cursor on its first row. With no marked rows it stops at once and
     * returns an empty list.
     */
    public ArrayList<Question> listMarked() {
        Cursor c = null;
        String query = "SELECT * " +
                "FROM android3 " +
                "WHERE marcada == 1";

        ArrayList<Question> marcadas_results = new ArrayList<>();

        try {
            c = this.database.query(query);

            while(!c.isAfterLast()) {
                Question question = new Question();

                question.setId(Integer.valueOf(c.getString(0)));
                question.setSubject(c.getString(1));
                question.setExam(c.getString(2));
                question.setYear(c.getString(3));
                question.setAlternativeA(c.getString(5));
                question.setAlternativeB(c.getString(6));
                question.setAlternativeC(c.getString(7));
                question.setAlternativeD(c.getString(8));
                question.setAlternativeE(c.getString(9));
                question.setAnswer(c.getString(10));
                question.setNumber(c.getInt(11));
                question.setExtraSubject(c.getString(12));
                question.setMarked(c.getInt(13) > 0);
                question.setAlternatives(question.buildAlternatives());

                String questao = c.getString(4);
                questao = questao.replace("\n", "").replace("<p>&nbsp;", " ")
                        .replace("  ", " ").replace("</p>", "<item>").replace("<p>", "");
                String[] questao_partes = questao.split("<item>");

                for(int i = 0; i < questao_partes.length; i++) {
                    if (!(questao_partes[i] == null || questao_partes[i].isEmpty()
                            || questao_partes[i].equalsIgnoreCase(" ")
                            || questao_partes[i].equalsIgnoreCase("  "))) {
                        if (questao_partes[i].startsWith(" ")) {
                            questao_partes[i] = questao_partes[i].substring(1);
                        }

                        question.getStatementParts().add(questao_partes[i]);
                    }
                }

                // A failure on any row jumps to the catch and ends the loop, so the list keeps
                // only the rows added before it.
                question = resolveImages(question);

                marcadas_results.add(question);

                // Without this step isAfterLast would never turn true and the loop would not end.
                c.moveToNext();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return marcadas_results;
    }

    /**
     * Clears marcada on every row, as there is no WHERE clause, so listMarked returns an empty
     * list afterwards.
     */
    public void unmarkAll() {
        String query = "UPDATE android3 " +
                "SET marcada = 0 ";
        this.database.query(query);
    }

    /**
     * Here id is the question number within the exam (numQuestao), not the row id used by
     * findById. prova, materia_extra and ano are compared with LIKE and no wildcards, which SQLite
     * matches ignoring ASCII case; numQuestao is compared exactly.
     */
    public Question findEnemQuestion(int id, String ano, String materia_extra) {
        Cursor c = null;
        String query;

        // A null materia_extra drops that filter, so any ENEM row with this number and year
        // matches and the cursor's first one is used. For example, id 92, ano 2019 and
        // materia_extra Inglês add materia_extra LIKE 'Inglês' to the query.
        if(materia_extra == null) {
            query = "SELECT * " +
                    "FROM android3 " +
                    "WHERE prova LIKE 'ENEM' AND numQuestao == " + id + " AND ano LIKE '" + escape(ano) + "'";
        }
        else {
            // A null ano makes escape return null, which string concatenation writes as the text
            // null inside the quotes.
            query = "SELECT * " +
                    "FROM android3 " +
                    "WHERE prova LIKE 'ENEM' AND materia_extra LIKE '" + escape(materia_extra) + "' AND numQuestao == " + id + " AND ano LIKE '" + escape(ano) + "'";
        }

        Question question = new Question();

        try {
            c = this.database.query(query);

            if(c != null) {
                question.setId(Integer.valueOf(c.getString(0)));
                question.setSubject(c.getString(1));
                question.setExam(c.getString(2));
                question.setYear(c.getString(3));
                question.setAlternativeA(c.getString(5));
                question.setAlternativeB(c.getString(6));
                question.setAlternativeC(c.getString(7));
                question.setAlternativeD(c.getString(8));
                question.setAlternativeE(c.getString(9));
                question.setAnswer(c.getString(10));
                question.setNumber(c.getInt(11));
                question.setExtraSubject(c.getString(12));
                question.setMarked(c.getInt(13) > 0);
                question.setAlternatives(question.buildAlternatives());

                String questao = c.getString(4);
                questao = questao.replace("\n", "").replace("<p>&nbsp;", " ")
                        .replace("  ", " ").replace("</p>", "<item>").replace("<p>", "");
                String[] questao_partes = questao.split("<item>");

                for(int i = 0; i < questao_partes.length; i++) {
                    if (!(questao_partes[i] == null
                            || questao_partes[i].isEmpty()
                            || questao_partes[i].equalsIgnoreCase(" ")
                            || questao_partes[i].equalsIgnoreCase("  "))) {
                        if (questao_partes[i].startsWith(" ")) {
                            questao_partes[i] = questao_partes[i].substring(1);
                        }

                        question.getStatementParts().add(questao_partes[i]);
                    }
                }

                question = resolveImages(question);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return question;
    }

    /**
     * Returns two labels for each distinct ano among ENEM rows, in cursor order; prova is selected
     * but never read. For example, a row with ano 2019 adds ENEM 2019 - 1º Dia and then ENEM 2019
     * - 2º Dia.
     */
    public ArrayList<String> listEnemExams() {
        Cursor c = null;
        String query = "SELECT DISTINCT ano, prova " +
                       "FROM android3 " +
                       "WHERE prova LIKE \"ENEM\"";
        ArrayList<String> result = new ArrayList<>();

        try {
            c = this.database.query(query);

            // The first row is read before the end is checked, so an empty result throws on
            // getString, the catch prints it and the list is returned empty.
            while(true) {
                String ano_1dia = "ENEM " + c.getString(0) + " - 1º Dia";
                String ano_2dia = "ENEM " + c.getString(0) + " - 2º Dia";

                result.add(ano_1dia);
                result.add(ano_2dia);

                c.moveToNext();

                if(c.isAfterLast()) {
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Lists each distinct materia found on ENEM rows, unlike getSubjects, which returns a fixed
     * list without touching the database.
     */
    public ArrayList<String> listSubjects() {
        Cursor c = null;
        String query = "SELECT DISTINCT materia " +
                "FROM android3 " +
                "WHERE prova LIKE 'ENEM'";

        ArrayList<String> results = new ArrayList<>();

        try {
            c = this.database.query(query);

            // Uses the same read-then-check loop as listEnemExams, with the same empty-list
            // outcome when nothing matches.
            while(true) {
                results.add(c.getString(0));

                c.moveToNext();

                if(c.isAfterLast()) {
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return results;
    }

    /**
     * Picks one ENEM row at random through ORDER BY RANDOM() LIMIT 1 and fills it with the same
     * mapping as findById, only setting the fields in another order; resolveImages still runs
     * last, after every field it reads. The query call sits outside the try, so an exception it
     * throws reaches the caller.
     */
    public Question findRandomEnem() {
        Cursor c = null;
        Question question = new Question();

        c = this.database.query("SELECT * FROM android3 WHERE prova LIKE 'ENEM' " +
                "ORDER BY RANDOM() LIMIT 1"
        );

        if(c != null) {
            try {
                question.setId(Integer.valueOf(c.getString(0)));
                question.setAlternativeA(c.getString(5));
                question.setAlternativeB(c.getString(6));
                question.setAlternativeC(c.getString(7));
                question.setAlternativeD(c.getString(8));
                question.setAlternativeE(c.getString(9));
                question.setAnswer(c.getString(10));
                question.setExam(c.getString(2));
                question.setYear(c.getString(3));
                question.setNumber(c.getInt(11));
                question.setExtraSubject(c.getString(12));
                question.setMarked(c.getInt(13) > 0);
                question.setSubject(c.getString(1));
                question.setAlternatives(question.buildAlternatives());

                String questao = c.getString(4);
                questao = questao.replace("\n", "").replace("<p>&nbsp;", " ")
                        .replace("  ", " ").replace("</p>", "<item>").replace("<p>", "");
                String[] questao_partes = questao.split("<item>");

                for(int i = 0; i < questao_partes.length; i++) {
                    if (!(questao_partes[i] == null
                            || questao_partes[i].isEmpty()
                            || questao_partes[i].equalsIgnoreCase(" ")
                            || questao_partes[i].equalsIgnoreCase("  "))) {
                        if (questao_partes[i].startsWith(" ")) {
                            questao_partes[i] = questao_partes[i].substring(1);
                        }

                        question.getStatementParts().add(questao_partes[i]);
                    }
                }

                question = resolveImages(question);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return question;
    }

    /**
     * Builds a new list of seven fixed subject names on each call, so changes by one caller do not
     * affect another. It does not consult the table, so it can differ from listSubjects.
     */
    public ArrayList<String> getSubjects() {
        ArrayList<String> listaMateria = new ArrayList<>();
        listaMateria.add("Física");
        listaMateria.add("Geografia");
        listaMateria.add("História");
        listaMateria.add("Inglês");
        listaMateria.add("Matemática");
        listaMateria.add("Português");
        listaMateria.add("Química");

        return listaMateria;
    }

    /**
     * Picks one random row whose materia equals the argument exactly, from every exam, not only
     * ENEM. escape doubles any quote in the name so it stays one literal, and a null name is
     * written as the text null.
     */
    public Question findRandomByMateria(String materia) {
        Cursor c = null;

        String query = "SELECT * " +
                "FROM android3 " +
                "WHERE materia == '" + escape(materia) + "' " +
                "ORDER BY RANDOM() LIMIT 1";

        Question question = new Question();

        try {
            c = this.database.query(query);

            if(c != null) {
                question.setId(Integer.valueOf(c.getString(0)));
                question.setSubject(c.getString(1));
                question.setExam(c.getString(2));
                question.setYear(c.getString(3));
                question.setAlternativeA(c.getString(5));
                question.setAlternativeB(c.getString(6));
                question.setAlternativeC(c.getString(7));
                question.setAlternativeD(c.getString(8));
                question.setAlternativeE(c.getString(9));
                question.setAnswer(c.getString(10));
                question.setNumber(c.getInt(11));
                question.setExtraSubject(c.getString(12));
                question.setMarked(c.getInt(13) > 0);
                question.setAlternatives(question.buildAlternatives());

                String questao = c.getString(4);
                questao = questao.replace("\n", "").replace("<p>&nbsp;", " ")
                        .replace("  ", " ").replace("</p>", "<item>").replace("<p>", "");
                String[] questao_partes = questao.split("<item>");

                for(int i = 0; i < questao_partes.length; i++) {
                    if(!(questao_partes[i] == null || questao_partes[i].isEmpty()
                            || questao_partes[i].equalsIgnoreCase(" ")
                            || questao_partes[i].equalsIgnoreCase("  "))) {
                        if(questao_partes[i].startsWith(" ")) {
                            questao_partes[i] = questao_partes[i].substring(1);
                        }
                        question.getStatementParts().add(questao_partes[i]);
                    }
                }

                question = resolveImages(question);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
        }

        return question;
    }

    /**
     * Counts the rows whose materia is one of the given subjects, compared as findRandomByMateria
     * does.
     */
    public long countByMaterias(ArrayList<String> materias) {
        // Runs one count query per list entry and sums the results: an empty list returns 0 and a
        // subject listed twice is counted twice. The ? placeholder binds each name as an argument,
        // so these names need no escape call.
        long count = 0;
        for(String materia : materias) {
            count += DatabaseUtils.queryNumEntries(this.database.getReadableDatabase(), "android3",
                    "materia == ?", new String[]{materia});
        }
        return count;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Looks up the drawables of the statement and its alternatives by their naming convention
    private Question resolveImages(Question question) {
        // The exam name picks one of three naming schemes, compared ignoring case, so enem also
        // takes this branch. getIdentifier returns 0 when no drawable has the name, so missing
        // images leave 0 in the id fields.
        if(question.getExam().equalsIgnoreCase("ENEM")) {
            // For example, year 2019 and number 12 give q2019_12, and the lookups below append b
            // for the second image and _i1 to _i5 for alternatives A to E.
            String header = "q" + question.getYear() + "_" + question.getNumber();

            // Only numbers 91 to 95 that have an extra subject get a suffix, since both bounds are
            // exclusive. Inglês adds i and Espanhol adds e, so number 92 in Inglês gives q2019_92i
            // and its first alternative q2019_92i_i1.
            if(question.getNumber() > 90 && question.getNumber() < 96 && question.getExtraSubject() != null) {
                if (question.getExtraSubject().equalsIgnoreCase("Inglês")) {
                    header += "i";
                }
                if (question.getExtraSubject().equalsIgnoreCase("Espanhol")) {
                    header += "e";
                }
            }

            question.setImageId(this.context.getResources().
                    getIdentifier(header, "drawable", this.context.getPackageName()));
            question.setSecondImageId(this.context.getResources().
                    getIdentifier(header + "b", "drawable", this.context.getPackageName()));
            question.setAlternativeAImageId(this.context.getResources().
                    getIdentifier(header + "_i1", "drawable", this.context.getPackageName()));
            question.setAlternativeBImageId(this.context.getResources().
                    getIdentifier(header + "_i2", "drawable", this.context.getPackageName()));
            question.setAlternativeCImageId(this.context.getResources().
                    getIdentifier(header + "_i3", "drawable", this.context.getPackageName()));
            question.setAlternativeDImageId(this.context.getResources().
                    getIdentifier(header + "_i4", "drawable", this.context.getPackageName()));
            question.setAlternativeEImageId(this.context.getResources().
                    getIdentifier(header + "_i5", "drawable", this.context.getPackageName()));
        }
        else if(question.getExam().equalsIgnoreCase("ESPCEX")) {
            // The year is lower-cased and its hyphens removed: year 2018-A with number 5 gives
            // q2018a_5, then q2018a_5b and q2018a_5_i1 to q2018a_5_i5.
            question.setImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                                    "_" + question.getNumber(), "drawable", this.context.getPackageName()));
            question.setSecondImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                                    "_" + question.getNumber() + "b", "drawable", this.context.getPackageName()));
            question.setAlternativeAImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                                    "_" + question.getNumber() + "_i1", "drawable", this.context.getPackageName()));
            question.setAlternativeBImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                            "_" + question.getNumber()+ "_i2", "drawable", this.context.getPackageName()));
            question.setAlternativeCImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                            "_" + question.getNumber() + "_i3", "drawable", this.context.getPackageName()));
            question.setAlternativeDImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                            "_" + question.getNumber() + "_i4", "drawable", this.context.getPackageName()));
            question.setAlternativeEImageId(this.context.getResources().
                    getIdentifier("q" + question.getYear().toLowerCase().replace("-", "") +
                            "_" + question.getNumber() + "_i5", "drawable", this.context.getPackageName()));
        }
        else {
            // Other exams are keyed by the row id. For example, id 7 gives c7, c7b and c7_1
            // through c7_5, with no "i" before the alternative digit.
            question.setImageId(this.context.getResources().
                    getIdentifier("c" + question.getId(), "drawable", this.context.getPackageName()));
            question.setSecondImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"b", "drawable", this.context.getPackageName()));
            question.setAlternativeAImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"_1", "drawable", this.context.getPackageName()));
            question.setAlternativeBImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"_2", "drawable", this.context.getPackageName()));
            question.setAlternativeCImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"_3", "drawable", this.context.getPackageName()));
            question.setAlternativeDImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"_4", "drawable", this.context.getPackageName()));
            question.setAlternativeEImageId(this.context.getResources().
                    getIdentifier("c"+question.getId()+"_5", "drawable", this.context.getPackageName()));
        }

        // Returns the same Question it was given, now with its image ids set, which is why callers
        // can simply reassign it.
        return question;
    }
}
