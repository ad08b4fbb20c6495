/*
 * Names the player table and its columns as string constants for query code. Most constants are
 * plain column names, but COL_PONTOS holds an SQL expression that computes points when a query
 * selects it. COLUNAS gathers every constant, that expression included, into one projection.
 */
package br.com.dorvetia.persistencia.repositorio;

public class PeladeiroModelDB {
    public static final String TABLE_NAME = "tb_peladeiros";
    public static final String COL_PELADEIRO_ID = "peladeiro_id";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_NOME = "nome";
    public static final String COL_EMAIL = "email";
    public static final String COL_CELULAR = "celular";
    public static final String COL_QTD_GOL = "qtd_gol";
    public static final String COL_QTD_PARTIDA = "qtd_partida";
    public static final String COL_QTD_CARTAO_AMARELO = "qtd_cartao_amarelo";
    public static final String COL_QTD_CARTAO_VERMELHO = "qtd_cartao_vermelho";
    public static final String COL_QTD_VITORIA = "qtd_vitoria";
    public static final String COL_QTD_DERROTA = "qtd_derrota";
    public static final String COL_QTD_SUBSTITUICAO = "qtd_substituicao";
    public static final String COL_QTD_EMPATE = "qtd_empate";
    public static final String COL_CAMINHO_FOTO = "caminho_foto";
    public static final String COL_ATIVO = "ativo";
    public static final String COL_POSICAO1 = "posicao1";
    public static final String COL_POSICAO2 = "posicao2";
    public static final String COL_POSICAO3 = "posicao3";
    public static final String COL_NIVEL_TECNICO = "nivel_tecnico";
    /**
     * SQL evaluates this text for each row instead of reading a stored column, so a player with 4
     * wins and 2 draws gets (4*3)+2 = 14. It fits only where SQL accepts an expression, such as a
     * projection or ORDER BY, and not as a column key for values being inserted.
     */
    public static final String COL_PONTOS = "(qtd_vitoria*3)+qtd_empate";
    public static final String COL_DATA_NASCIMENTO = "data_nascimento";
    public static final String COL_MENSALISTA = "mensalista";
    public static final String COL_QTD_ASSISTENCIA = "qtd_assistencia";
    public static final String COL_NUM_CAMISA = "num_camisa";
    public static final String COL_MELHOR_PE = "melhor_pe";
    /**
     * Here qtd_partida comes after the card counts, unlike in the declarations, so a projection
     * with this array puts it at index 8 and puts COL_PONTOS at index 19.
     */
    public static final String COLUNAS[] = {COL_PELADEIRO_ID, COL_PELADA_ID, COL_NOME, COL_EMAIL, COL_CELULAR, COL_QTD_GOL, COL_QTD_CARTAO_AMARELO, COL_QTD_CARTAO_VERMELHO, COL_QTD_PARTIDA, COL_QTD_VITORIA, COL_QTD_DERROTA, COL_QTD_SUBSTITUICAO, COL_QTD_EMPATE, COL_CAMINHO_FOTO, COL_ATIVO, COL_POSICAO1, COL_POSICAO2, COL_POSICAO3, COL_NIVEL_TECNICO, COL_PONTOS, COL_DATA_NASCIMENTO, COL_MENSALISTA, COL_QTD_ASSISTENCIA, COL_NUM_CAMISA, COL_MELHOR_PE};
}
