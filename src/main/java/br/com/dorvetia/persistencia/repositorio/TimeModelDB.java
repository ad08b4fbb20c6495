/*
 * Names the tb_times table and its columns as string constants, plus a points expression and a
 * fixed column list built from them.
 */
package br.com.dorvetia.persistencia.repositorio;

public class TimeModelDB {
    public static final String TABLE_NAME = "tb_times";

    public static final String COL_TIME_ID = "time_id";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_CAMISA_ID = "camisa_id";
    public static final String COL_DESCRICAO = "descricao";
    public static final String COL_ATIVO = "ativo";
    public static final String COL_QTD_PARTIDA = "qtd_partida";
    public static final String COL_QTD_VITORIA = "qtd_vitoria";
    public static final String COL_QTD_DERROTA = "qtd_derrota";
    public static final String COL_QTD_EMPATE = "qtd_empate";
    public static final String COL_QTD_GOLS_PRO = "qtd_gols_pro";
    public static final String COL_QTD_GOLS_CONTRA = "qtd_gols_contra";
    /**
     * Not a column but an SQL expression: three points per win and one per draw. For example, 4
     * wins and 2 draws give 4*3+2 = 14. A NULL count yields NULL.
     */
    public static final String COL_PONTOS = "(qtd_vitoria*3)+qtd_empate";

    /**
     * Leaves out COL_CAMISA_ID and ends with the points expression.
     */
    public static final String[] COLUNAS =
            {
                    COL_TIME_ID,
                    COL_PELADA_ID,
                    COL_DESCRICAO,
                    COL_ATIVO,
                    COL_QTD_PARTIDA,
                    COL_QTD_VITORIA,
                    COL_QTD_DERROTA,
                    COL_QTD_EMPATE,
                    COL_QTD_GOLS_PRO,
                    COL_QTD_GOLS_CONTRA,
                    COL_PONTOS
            };
}
