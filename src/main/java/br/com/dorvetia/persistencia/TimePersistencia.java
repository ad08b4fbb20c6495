/*
 * Stores and reads the teams of each pelada in tb_times, including each team's counts of matches,
 * wins, losses, draws and goals. Each method opens the database from DatabaseCreate, runs one
 * statement and closes it. inserir can assign the next team id through gerarId. Both pesquisar
 * overloads build on a shared SELECT that joins the team with its shirt in tb_camisas and computes
 * a points column. limpaCampo sets chosen counters to zero, and the deletarHistoricoEstatisticas
 * overloads call it for one team or for every team of a pelada.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimePersistencia {

    /**
     * Gives the SQLiteDatabase handles; none is kept open between calls.
     */
    private DatabaseCreate db;
    //evita erros de referencia ambigua
    private String aliasTime;
    private String aliasCamisa;

    public TimePersistencia(Context context) {

        this.db = new DatabaseCreate(context);
        //nas tabelas com join, definir pra evitar erro de referencia ambigua
        this.aliasTime = "tb_times.";
        // Each prefix ends with a dot and is glued directly onto a column name.
        this.aliasCamisa = "tb_camisas.";

    }

    public void inserir(Time time) {

        // When the id is zero or less, the new id is written back into the given Time, so the
        // caller can read it after the insert.
        if (time.getTimeId() <= 0) {
            time.setTimeId(gerarId(time.getPeladaId()));
        }

        ContentValues values = new ContentValues();
        values.put("time_id", time.getTimeId());
        values.put("pelada_id", time.getPeladaId());
        values.put("camisa_id", time.getCamisaId());
        values.put("descricao", time.getDescricao());
        values.put("ativo", time.getAtivo());
        values.put("qtd_partida", time.getQtdPartidas());
        values.put("qtd_vitoria", time.getQtdVitorias());
        values.put("qtd_derrota", time.getQtdDerrotas());
        values.put("qtd_empate", time.getQtdEmpates());
        values.put("qtd_gols_pro", time.getQtdGolsPro());
        values.put("qtd_gols_contra", time.getQtdGolsContra());

        //define a instrução com um statement para nao sofrer injection
        SQLiteDatabase dbInserir = this.db.getDatabase();
        dbInserir.insertOrThrow("tb_times", "", values);
        dbInserir.close();

    }

    public void atualizar(Time time) {

        ContentValues values = new ContentValues();
        // The argument order matches the placeholders: pelada_id first, then time_id.
        String[] args = new String[]{String.valueOf(time.getPeladaId()), String.valueOf(time.getTimeId())};

        values.put("camisa_id", time.getCamisaId());
        values.put("descricao", time.getDescricao());
        values.put("ativo", time.getAtivo());
        values.put("qtd_partida", time.getQtdPartidas());
        values.put("qtd_vitoria", time.getQtdVitorias());
        values.put("qtd_derrota", time.getQtdDerrotas());
        values.put("qtd_empate", time.getQtdEmpates());
        values.put("qtd_gols_pro", time.getQtdGolsPro());
        values.put("qtd_gols_contra", time.getQtdGolsContra());

        SQLiteDatabase dbAtualizar = this.db.getDatabase();
        // pelada_id and time_id are used only to find the row and are not among the updated
        // values, so the keys never change.
        dbAtualizar.update("tb_times", values, "pelada_id=? AND time_id=?", args);
        dbAtualizar.close();

    }

    public void deletar(int peladaId, int timeId) {

        SQLiteDatabase dbExcluir = this.db.getDatabase();

        // Deletes only the team with this id in this pelada.
        String where = "pelada_id=" + String.valueOf(peladaId) + " AND time_id=" + String.valueOf(timeId);
        dbExcluir.delete("tb_times", where, null);
        dbExcluir.close();

    }

    private String getSql() {

        // The unnamed expression (qtd_vitoria*3)+qtd_empate gives points: 3 per win and 1 per
        // draw, so 4 wins and 2 draws make 14. Its column name is the expression text, which is
        // why the readers look it up by that string. Because of the inner join, a team whose
        // camisa_id has no row in tb_camisas is not returned.
        return "SELECT " + this.aliasTime + "time_id, " + this.aliasTime + "pelada_id, " + this.aliasTime + "camisa_id, " + this.aliasTime + "descricao, "
                + aliasTime + "ativo, " + aliasTime + "qtd_partida, " + aliasTime + "qtd_vitoria, " + aliasTime + "qtd_derrota, " + aliasTime + "qtd_empate, "
                + aliasTime + "qtd_gols_pro, " + aliasTime + "qtd_gols_contra, " + "(qtd_vitoria*3)+qtd_empate, "
                + this.aliasCamisa + "bg_imagem, " + this.aliasCamisa + "imagem "
                + "FROM " + "tb_times INNER JOIN " + "tb_camisas "
                + "ON ( " + this.aliasTime + "camisa_id = " + this.aliasCamisa + "camisa_id) ";


    }

    public Time pesquisar(int peladaId, int timeId) {

        Time time = null;

        String sql = getSql() + " WHERE " + this.aliasTime + "pelada_id = " + String.valueOf(peladaId) + " AND " + this.aliasTime + "time_id = " + String.valueOf(timeId);

        sql = sql + " ORDER BY " + this.aliasTime + "camisa_id";

        SQLiteDatabase dbPesquisar = this.db.getDatabase();

        Cursor cursor = dbPesquisar.rawQuery(sql, null);
        int qtdItensSelecionados = cursor.getCount();

        // Returns null when no team matches; otherwise only the first row is read.
        if (qtdItensSelecionados > 0) {
            //movetofirst=primeiro registro
            cursor.moveToFirst();

            // bg_imagem is read as an int and imagem as a string, both from tb_camisas.
            time = new Time(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")), cursor.getInt(cursor.getColumnIndexOrThrow("time_id")), cursor.getInt(cursor.getColumnIndexOrThrow("camisa_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("descricao")), cursor.getInt(cursor.getColumnIndexOrThrow("ativo")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")),
                     cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_pro")),  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_contra")), cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bg_imagem")), cursor.getString(cursor.getColumnIndexOrThrow("imagem")));

        }

        cursor.close();
        dbPesquisar.close();

        return time;

    }


    public List<Time> pesquisar(int peladaId, String descricao, String orderBy) {

        List<Time> listaTime = new ArrayList<>();

        SQLiteDatabase dbPesquisar = this.db.getDatabase();

        //configura o select
        String sql = getSql() + " WHERE " + this.aliasTime + "pelada_id=" + String.valueOf(peladaId);
        String[] argumentos = null;

        // The description filter matches from the start and ignores case, since both sides are
        // upper-cased. Example: "az" becomes the pattern "AZ%".
        if (descricao != null && !descricao.equals("")) {
            sql = sql + " AND UPPER(" + this.aliasTime + "descricao) LIKE ?";
            // argumentos stays null unless the filter is used, so the number of arguments always
            // matches the single placeholder.
            argumentos = new String[]{descricao.toUpperCase(Locale.getDefault()) + "%"};
        }

        // An empty orderBy sorts by camisa_id; a null orderBy throws a NullPointerException here.
        if (orderBy.equals("")) {
            sql = sql + " ORDER BY " + this.aliasTime + "camisa_id";
        } else {
            // orderBy is placed into the SQL as given, so it must be valid ordering text, such as
            // a column of the select list.
            sql = sql + " ORDER BY " + orderBy;
        }

        Cursor cursor = dbPesquisar.rawQuery(sql, argumentos);

        while (cursor.moveToNext()) {

            Time time = new Time(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")), cursor.getInt(cursor.getColumnIndexOrThrow("time_id")), cursor.getInt(cursor.getColumnIndexOrThrow("camisa_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("descricao")), cursor.getInt(cursor.getColumnIndexOrThrow("ativo")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_pro")), cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_contra")), cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bg_imagem")), cursor.getString(cursor.getColumnIndexOrThrow("imagem")));

            listaTime.add(time);

        }

        cursor.close();
        dbPesquisar.close();

        return listaTime;
    }

    /**
     * Ids are numbered separately for each pelada: one more than the highest time_id there, for
     * example 3 when teams 1 and 2 exist.
     */
    public int gerarId(int peladaId) {

        int id = 1;

        SQLiteDatabase dbId = this.db.getDatabase();
        Cursor cursor = dbId.rawQuery("SELECT MAX(time_id)  AS ORDEM FROM tb_times WHERE pelada_id = " + String.valueOf(peladaId), null);
        int qtdItensSelecionados = cursor.getCount();
        if (qtdItensSelecionados > 0) {
            //movetofirst=primeiro registro
            cursor.moveToFirst();
            id = id + cursor.getInt(0);
        }
        cursor.close();
        dbId.close();

        return id;

    }

    //zera estatisticas
    private void limpaCampo(int peladaId, int timeId, String[] campos) {

        // Sets each given column to zero in a single UPDATE statement.
        SQLiteDatabase dbLimpaCampo = this.db.getDatabase();

        // Only the first assignment has no leading comma. Example: {"qtd_vitoria", "qtd_empate"}
        // gives "qtd_vitoria = 0 , qtd_empate = 0 ".
        String atualiza = "";
        for (int i = 0; i < campos.length; i++) {
            if (atualiza.equals("")) {
                atualiza = atualiza + campos[i] + " = 0 ";
            } else {
                atualiza = atualiza + ", " + campos[i] + " = 0 ";
            }
        }

        String sql = "UPDATE tb_times SET " + atualiza + " WHERE pelada_id= " + String.valueOf(peladaId);

        // A timeId of zero or less leaves out the team filter, so every team of the pelada is
        // reset.
        if (timeId > 0) {
            sql = sql + " AND time_id= " + String.valueOf(timeId);
        }

        dbLimpaCampo.execSQL(sql);
        dbLimpaCampo.close();

    }

    public void deletarHistoricoEstatisticas(int peladaId, int timeId) {

        // Resets the six counters; the computed points come from these columns, so they drop to
        // zero as well.
        String[] campos = {"qtd_derrota", "qtd_empate", "qtd_gols_pro", "qtd_gols_contra", "qtd_partida", "qtd_vitoria"};
        limpaCampo(peladaId, timeId, campos);
    }

    public void deletarHistoricoEstatisticas(int peladaId) {
        // -1 selects the branch in limpaCampo that resets every team of the pelada.
        deletarHistoricoEstatisticas(peladaId, -1);
    }

}
