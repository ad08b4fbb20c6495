/*
 * Manages a pelada's financial entries in tb_lancamentos_financ, each identified by data_hora_lanc
 * together with pelada_id. The date is stored as yyyy-MM-dd text so that SQLite strftime can
 * filter by month and year. Writes go through ContentValues. Searches are built as raw SQL: getSql
 * gives a SELECT joining categories and players, each search appends a WHERE fragment and an
 * ordering, and executaPesquisa runs the text and maps the rows. The total methods sum valor
 * directly, using its sign to separate income (>= 0) from expenses (< 0), and some of them count
 * only status 1. Every method gets the database from DatabaseCreate and closes it before
 * returning.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;
import br.com.dorvetia.util.Utilitarios;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LancamentoFinanceiroPersistencia {

    private DatabaseCreate db;
    /**
     * Table names with a trailing dot, used to qualify columns in the joined query, since
     * descricao, pelada_id, peladeiro_id and categoria_id each appear in more than one of the
     * joined tables.
     */
    private String aliasLancamento;
    private String aliasPeladeiro;
    private String aliasCategoria;
    /**
     * Kept so getMensalidadeGerada can build a CategoriaModel.
     */
    private Context mContext;

    public LancamentoFinanceiroPersistencia(Context context) {
        db = new DatabaseCreate(context);
        mContext = context;
        aliasLancamento = "tb_lancamentos_financ" + ".";
        aliasPeladeiro = "tb_peladeiros" + ".";
        aliasCategoria = "tb_categorias" + ".";
    }

    public void inserir(LancamentoFinanceiro lancFinanceiro){
        ContentValues contentValues = new ContentValues();

        contentValues.put("data_hora_lanc",lancFinanceiro.getDataHoraLanc());
        contentValues.put("pelada_id",lancFinanceiro.getPeladaId());
        // An entry with no player (id 0 or negative) leaves peladeiro_id out of the insert.
        if (lancFinanceiro.getPeladeiroId() > 0) {
            contentValues.put("peladeiro_id", lancFinanceiro.getPeladeiroId());
        }
        contentValues.put("status",lancFinanceiro.getStatus());
        contentValues.put("descricao",lancFinanceiro.getDescricao());
        // The text form yyyy-MM-dd is what the strftime filters below parse and what
        // executaPesquisa turns back into a Date.
        contentValues.put("data",Utilitarios.dateToString(lancFinanceiro.getData(),"yyyy-MM-dd"));
        contentValues.put("valor",lancFinanceiro.getValor());
        contentValues.put("categoria_id",lancFinanceiro.getCategoriaId());

        SQLiteDatabase database = db.getDatabase();
        database.insertOrThrow("tb_lancamentos_financ","",contentValues);
        database.close();
    }

    public void atualizar(LancamentoFinanceiro lancFinanceiro){
        SQLiteDatabase database;
        ContentValues contentValues = new ContentValues();

        //WHERE
        String where = "data_hora_lanc=? AND pelada_id=?";
        // The key is taken from the entity and bound as text; the key columns are not in
        // contentValues, so they stay unchanged.
        String[] whereArgs; whereArgs= new String[] {String.valueOf(lancFinanceiro.getDataHoraLanc()),String.valueOf(lancFinanceiro.getPeladaId())};
        //DADOS
        if (lancFinanceiro.getPeladeiroId() > 0) {
            contentValues.put("peladeiro_id", lancFinanceiro.getPeladeiroId());
        } else {
            // Unlike inserir, the update writes NULL explicitly, so an entry that no longer has a
            // player loses its earlier peladeiro_id.
            contentValues.putNull("peladeiro_id");
        }
        contentValues.put("status",lancFinanceiro.getStatus());
        contentValues.put("descricao", lancFinanceiro.getDescricao());
        contentValues.put("data",Utilitarios.dateToString(lancFinanceiro.getData(),"yyyy-MM-dd"));
        contentValues.put("valor",lancFinanceiro.getValor());
        contentValues.put("categoria_id",lancFinanceiro.getCategoriaId());
        //ATUALIZANDO OS DADOS NO BANCO
        database = db.getDatabase();
        database.update("tb_lancamentos_financ",contentValues, where, whereArgs);
        database.close();
    }

    public void deletar(int pelada_id, long data) {

        SQLiteDatabase database = db.getDatabase();

        // Removes the single entry with this key; when none matches, nothing is deleted.
        database.delete("tb_lancamentos_financ", "data_hora_lanc" + "=" +String.valueOf(data)
                + " AND " + "pelada_id" + "=" +String.valueOf(pelada_id),null);

        database.close();
    }

    /**
     * Removes every entry of the pelada, whatever its date or status.
     */
    public void deletar(int pelada_id){
        //WHERE
        String where = "pelada_id="+String.valueOf(pelada_id);
        SQLiteDatabase database = db.getDatabase();
        database.delete("tb_lancamentos_financ", where,null);

        database.close();
    }

    /**
     * The category's descricao is renamed DESC_CATEG so that, when executaPesquisa reads columns
     * by name, it does not clash with the entry's own descricao.
     */
    private String getSql(){
        String sql;
        sql = "SELECT " + aliasLancamento + "data_hora_lanc" + ", " +
                                aliasLancamento + "pelada_id" + ", " +
                                aliasLancamento + "peladeiro_id" + ", " +
                                aliasLancamento + "descricao" + ", " +
                                aliasLancamento + "status" + ", " +
                                aliasLancamento + "data" + ", " +
                                aliasLancamento + "valor" + ", " +
                                aliasLancamento + "categoria_id" + ", " +
                                aliasPeladeiro + "nome" + ", " +
                                aliasPeladeiro + "caminho_foto" + ", " +
                                aliasCategoria + "descricao" + " AS DESC_CATEG";

        // The INNER JOIN drops any entry whose categoria_id has no row in tb_categorias, so such
        // entries never appear in these searches. The LEFT JOIN keeps entries with no player, and
        // those rows get NULL nome and caminho_foto. The player is matched on both pelada_id and
        // peladeiro_id.
        sql += "  FROM " + "tb_lancamentos_financ"
                + " INNER JOIN "+"tb_categorias"+" ON ("+aliasLancamento + "categoria_id" + " = " + aliasCategoria + "categoria_id" + ")"
                + "  LEFT JOIN "+"tb_peladeiros"+" ON ("+aliasLancamento + "pelada_id" + " = " + aliasPeladeiro + "pelada_id"
                                +" AND "+aliasLancamento + "peladeiro_id" + " = " + aliasPeladeiro + "peladeiro_id" + ") ";
        return sql;
    }

    /**
     * Sorts by the date text; the yyyy-MM-dd form sorts in calendar order.
     */
    private String getOrderBy(){
        return " ORDER BY "+aliasLancamento + "data";
    }

    private String getOrderByDesc(){
        return " ORDER BY "+aliasLancamento + "data" + " DESC";
    }

    /**
     * Runs a full query built from getSql and maps each row; sql holds the
     * whole SQL text.
     */
    private List<LancamentoFinanceiro> executaPesquisa(String sql) {

        List<LancamentoFinanceiro> list = new ArrayList<LancamentoFinanceiro>();

        SQLiteDatabase database = db.getDatabase();

        Cursor cursor_sql = database.rawQuery(sql,null);

        LancamentoFinanceiro lancamentoFinanceiro;
        while (cursor_sql.moveToNext()) {
            // Any exception while reading or parsing the date is caught, and the entry is then
            // built with a null date instead of ending the listing.
            Date dataRenovacao = null;
            try {
                String sData = cursor_sql.getString(cursor_sql.getColumnIndexOrThrow("data"));
                dataRenovacao = Utilitarios.stringToDate(sData);
            } catch (Exception ex){

            }

            lancamentoFinanceiro = new LancamentoFinanceiro(
                    cursor_sql.getLong(cursor_sql.getColumnIndexOrThrow("data_hora_lanc")),
                    cursor_sql.getInt(cursor_sql.getColumnIndexOrThrow("pelada_id")),
                    cursor_sql.getInt(cursor_sql.getColumnIndexOrThrow("peladeiro_id")),
                    cursor_sql.getString(cursor_sql.getColumnIndexOrThrow("descricao")),
                    cursor_sql.getInt(cursor_sql.getColumnIndexOrThrow("status")),
                    dataRenovacao,
                    cursor_sql.getDouble(cursor_sql.getColumnIndexOrThrow("valor")),
                    cursor_sql.getInt(cursor_sql.getColumnIndexOrThrow("categoria_id")),
                    cursor_sql.getString(cursor_sql.getColumnIndexOrThrow("nome")),
                    cursor_sql.getString(cursor_sql.getColumnIndexOrThrow("caminho_foto")),
                    cursor_sql.getString(cursor_sql.getColumnIndexOrThrow("DESC_CATEG"))
            );
            list.add(lancamentoFinanceiro);
        }
        cursor_sql.close();
        database.close();

        return list;
    }

    /**
     * Looks up one entry by its key and returns the first row found, or null when there is none.
     */
    public LancamentoFinanceiro pesquisar(int pelada_id, long data_hora) {

        String sql= getSql();
        String wehre = " WHERE "+aliasLancamento + "data_hora_lanc"+"="+String.valueOf(data_hora)
                        +" AND "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);

        sql = sql + wehre + getOrderBy();

        List<LancamentoFinanceiro> lista = executaPesquisa(sql);

        if (lista != null && lista.size() > 0){
            return lista.get(0);
        }
        return null;
    }

    /**
     * Lists the pelada's entries in one month of one year, oldest date first. DecimalFormat pads
     * the numbers to match strftime's text, so month 3 becomes "03" and year 2024 becomes "2024";
     * a stored date 2024-03-15 then matches both.
     */
    public List<LancamentoFinanceiro> pesquisar(int pelada_id, int mes, int ano) {
        //formatando o mes e ano
        DecimalFormat df = new DecimalFormat("00"); String sMes = df.format(mes);
             df = new DecimalFormat("0000"); String sAno = df.format(ano);

        String sql= getSql();
        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
            wehre = wehre + " AND strftime('%m', "+aliasLancamento + "data"+") = '"+sMes+"' ";
            wehre = wehre + " AND strftime('%Y', "+aliasLancamento + "data"+") = '"+sAno+"' ";

        sql = sql + wehre + getOrderBy();

        return executaPesquisa(sql);
    }

    /**
     * Returns one player's entries dated up to the end of the given month, newest first.
     */
    public List<LancamentoFinanceiro> getLancamentosPeladeiro(int pelada_id, int id_peladeiro, int mes, int ano) {
        //formatando o mes e ano
        DecimalFormat df = new DecimalFormat("00"); String sMes = df.format(mes);
        df = new DecimalFormat("0000"); String sAno = df.format(ano);

        String sql= getSql();
        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
            wehre = wehre + " AND " + aliasLancamento + "peladeiro_id" + " = " + String.valueOf(id_peladeiro);

        // Year and month are compared together as yyyy-MM text, so for month 03 of 2024 an entry
        // from December 2023 ("2023-12" below "2024-03") is included.
        wehre = wehre + " AND strftime('%Y-%m', "+aliasLancamento + "data"+") <= '"+sAno+"-"+sMes+"' ";

        sql = sql + wehre + getOrderByDesc();

        return executaPesquisa(sql);
    }

    /**
     * Finds the player's entry in the given month whose category is the pelada's monthly-fee
     * category from CategoriaModel. It returns the first row found, or null. No ORDER BY is added,
     * so if several rows match, SQLite decides which comes first.
     */
    public LancamentoFinanceiro getMensalidadeGerada(int pelada_id, int mes, int ano, int id_peladeiro) {
        String sMes = new DecimalFormat("00").format(mes);
        String  sAno = new DecimalFormat("0000").format(ano);
        String sql= getSql();
        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
            wehre = wehre + " AND strftime('%m', "+aliasLancamento + "data"+") = '"+sMes+"' ";
            wehre = wehre + " AND strftime('%Y', "+aliasLancamento + "data"+") = '"+sAno+"' ";

        CategoriaModel categoriaModel = new CategoriaModel(mContext);

        wehre += " AND " + aliasLancamento + "categoria_id" + " = " + categoriaModel.getMensalidade(pelada_id).getCategoriaId();
        wehre += " AND " + aliasLancamento + "peladeiro_id" + " = " + String.valueOf(id_peladeiro);

        sql = sql + wehre;

        List<LancamentoFinanceiro> lista = executaPesquisa(sql);
        if (lista.size() > 0) return lista.get(0);

        return null;
    }

    //Pesquisa por status e pelo início da descrição
    public List<LancamentoFinanceiro> pesquisar(int pelada_id, int tipo_filtro, String filtro) {

        String sql= getSql();
        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);

        if (tipo_filtro >= 0) {
            wehre = wehre + " AND " + aliasLancamento + "status" + "=" + String.valueOf(tipo_filtro);
        }

        if (!filtro.equals("")){
            // aspas simples duplicadas para não quebrar o literal SQL
            wehre = wehre + " AND UPPER("+aliasLancamento + "descricao"+")"+" LIKE '"+filtro.toUpperCase(Locale.getDefault()).replace("'", "''")+"%'";
        }

        sql = sql + wehre + getOrderBy();

        return executaPesquisa(sql);
    }

    /**
     * Sums the negative valor entries of the month whatever their status, so the result is zero or
     * negative.
     */
    public double getTotalDispesas(int pelada_id, int mes, int ano) {
        double resultado = 0;
        //formatando o mes e ano
        DecimalFormat df = new DecimalFormat("00"); String sMes = df.format(mes);
        df = new DecimalFormat("0000"); String sAno = df.format(ano);

        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
        wehre = wehre + " AND valor < 0 ";
        wehre = wehre + " AND strftime('%m', "+aliasLancamento + "data"+") = '"+sMes+"' ";
        wehre = wehre + " AND strftime('%Y', "+aliasLancamento + "data"+") = '"+sAno+"' ";

        // The query reads only one table, so the unqualified valor and the aliased columns both
        // resolve to tb_lancamentos_financ.
        String sql = "SELECT SUM(valor) AS TOTAL" + " FROM " + "tb_lancamentos_financ" + wehre;

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor_sql = database.rawQuery(sql,null);

        // An aggregate query without GROUP BY always returns exactly one row; when no entry
        // matches, SUM yields NULL in that row.
        if (cursor_sql.getCount() > 0){
            cursor_sql.moveToFirst();
            resultado = cursor_sql.getDouble(0);
        }
        cursor_sql.close();
        database.close();
        return resultado;
    }

    /**
     * Sums the month's entries with valor >= 0 whatever their status; the result is zero or
     * positive.
     */
    public double getTotalReceitas(int pelada_id, int mes, int ano) {
        double resultado = 0;
        //formatando o mes e ano
        DecimalFormat df = new DecimalFormat("00"); String sMes = df.format(mes);
        df = new DecimalFormat("0000"); String sAno = df.format(ano);

        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
        wehre = wehre + " AND valor >= 0 ";
        wehre = wehre + " AND strftime('%m', "+aliasLancamento + "data"+") = '"+sMes+"' ";
        wehre = wehre + " AND strftime('%Y', "+aliasLancamento + "data"+") = '"+sAno+"' ";

        String sql = "SELECT SUM(valor) AS TOTAL" + " FROM " + "tb_lancamentos_financ" + wehre;

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor_sql = database.rawQuery(sql,null);

        if (cursor_sql.getCount() > 0){
            cursor_sql.moveToFirst();
            resultado = cursor_sql.getDouble(0);
        }
        cursor_sql.close();
        database.close();
        return resultado;
    }

    /**
     * A tipoTotal of 0 selects income (valor >= 0) and any other value selects expenses. Unlike
     * the two methods above, only status 1 counts. Example: March entries +50 (status 1), +30
     * (status 0) and -20 (status 1) give 50 for tipoTotal 0 and -20 for tipoTotal 1.
     */
    public double getTotalMes(int pelada_id, int mes, int ano, int tipoTotal) {
        double resultado = 0;
        //formatando o mes e ano
        DecimalFormat df = new DecimalFormat("00"); String sMes = df.format(mes);
        df = new DecimalFormat("0000"); String sAno = df.format(ano);

        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);

        if (tipoTotal == 0){
            wehre = wehre + " AND valor >= 0 ";
        } else {
            wehre = wehre + " AND valor < 0 ";
        }
        wehre = wehre + " AND status = 1 ";

        wehre = wehre + " AND strftime('%m', "+aliasLancamento + "data"+") = '"+sMes+"' ";
        wehre = wehre + " AND strftime('%Y', "+aliasLancamento + "data"+") = '"+sAno+"' ";

        String sql = "SELECT SUM(valor) AS TOTAL" + " FROM " + "tb_lancamentos_financ" + wehre;

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor_sql = database.rawQuery(sql,null);

        if (cursor_sql.getCount() > 0){
            cursor_sql.moveToFirst();
            resultado = cursor_sql.getDouble(0);
        }
        cursor_sql.close();
        database.close();
        return resultado;
    }

    /**
     * Adds every status 1 entry of the pelada across all dates. Expenses are negative, so they
     * subtract from income; with the entries above the result is 50 + (-20) = 30.
     */
    public double getSaldoCaixa(int pelada_id) {
        double resultado = 0;

        String wehre = " WHERE "+aliasLancamento + "pelada_id"+"="+String.valueOf(pelada_id);
        wehre = wehre + " AND "+aliasLancamento+"status"+"=1";

        String sql = "SELECT SUM(valor) AS TOTAL" + " FROM " + "tb_lancamentos_financ" + wehre;

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor_sql = database.rawQuery(sql,null);

        if (cursor_sql.getCount() > 0){
            cursor_sql.moveToFirst();
            resultado = cursor_sql.getDouble(0);
        }
        cursor_sql.close();
        database.close();
        return resultado;
    }
}
