/*
 * Names the table and columns for the per-event detail rows of a stored match. In the creation
 * script each row gets an autoincremented id and links (data_hora, pelada_id) to
 * tb_historico_partidas. COLUNAS lists all eight names in creation order.
 */
package br.com.dorvetia.persistencia.repositorio;

/**
 * Definição da tabela dos detalhes da partida
 */

public class HistoricoPartidaDetalheModelDB {

    public final static String TABLE_NAME = "tb_historico_partidas_detalhes";
    public final static String COL_ID = "id";
    public final static String COL_DATA_HORA = "data_hora";
    public final static String COL_PELADA_ID = "pelada_id";
    public final static String COL_PELADEIRO_ID = "peladeiro_id";
    public final static String COL_PELADEIRO_AUX_ID = "peladeiro_aux_id";
    public final static String COL_TIME = "time";
    public final static String COL_TIPO_ACAO = "tipo_acao";
    public final static String COL_TEMPO = "tempo";

    public final static String[] COLUNAS = {
            COL_ID,
            COL_DATA_HORA,
            COL_PELADA_ID,
            COL_PELADEIRO_ID,
            COL_PELADEIRO_AUX_ID,
            COL_TIME,
            COL_TIPO_ACAO,
            COL_TEMPO
    };
}
