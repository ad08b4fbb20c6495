/*
 * Names the match history table and its columns as string constants, so query code can refer to
 * them without repeating literals. COLUNAS collects all eight column names in declaration order.
 */
package br.com.dorvetia.persistencia.repositorio;

public class HistoricoPartidaModelDB {
    public static final String TABLE_NAME = "tb_historico_partidas";
    public static final String COL_DATA_HORA = "data_hora";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_PLACAR_TIME1 = "placar_time1";
    public static final String COL_PLACAR_TIME2 = "placar_time2";
    public static final String COL_DURACAO = "duracao";
    public static final String COL_TIME1 = "time1";
    public static final String COL_TIME2 = "time2";
    public static final String COL_ACRESCIMO = "acrescimo";
    /**
     * A query that passes this array as its projection gets cursor column indexes in this order,
     * from data_hora at 0 to acrescimo at 7.
     */
    public static final String COLUNAS[] = {COL_DATA_HORA, COL_PELADA_ID, COL_PLACAR_TIME1, COL_PLACAR_TIME2, COL_DURACAO, COL_TIME1, COL_TIME2, COL_ACRESCIMO};
}
