/*
 * Holds seed SQL for the shirt table as a static array of INSERT statements. Each string inserts
 * one row into tb_camisas with an explicit camisa_id, a bg_imagem number and an imagem name. The
 * ids run from 1 to 37 with no gaps. The strings fit SQLiteHelper's insertScript parameter, which
 * runs each one with execSQL after all create scripts, so tb_camisas must exist by that point.
 */
package br.com.dorvetia.persistencia.repositorio;

/**
 * Only static data lives here. Nothing is computed, and code reads the array directly through the
 * class name.
 */
public class ScriptInsert {

    /**
     * execSQL takes one statement per call, so each row stays in its own string. bg_imagem is not
     * unique: ids 1, 11, 12, 14 and 34 all use 0, and ids 16 and 17 share 11. The first ten rows
     * pair bg_imagem with the id minus one, for example id 5 with 4. Later rows take values
     * between 0 and 25. A new row appended at the end takes id 38, which keeps the sequence
     * unbroken.
     */
    public static final String[] insertTutorialDb = {

            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  1,  0, 'camisa_branca' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  2,  1, 'camisa_verde' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  3,  2, 'camisa_amarela' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  4,  3, 'camisa_preta' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  5,  4, 'camisa_vermelha' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  6,  5, 'camisa_azul' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  7,  6, 'camisa_cinza' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  8,  7, 'camisa_rosa' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  9,  8, 'camisa_laranja' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  10,  9, 'camisa_roxa' );",

            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  11,  0, 'camisa_gremio_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  12,  0, 'camisa_vasco1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  13,  3, 'camisa_vasco2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  14,  0, 'camisa_rubronegro3' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  15,  10, 'camisa_bocajuniors1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  16,  11, 'camisa_tricolor_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  17,  11, 'camisa_tricolor_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  18,  12, 'camisa_rubronegro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  19,  14, 'camisa_fortaleza1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  20,  15, 'camisa_celtic1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  21,  16, 'camisa_alvirubro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  22,  17, 'camisa_portuguesa1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  23,  18, 'camisa_borussia1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  24,  19, 'camisa_gremio_3' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  25,  20, 'camisa_fluminense1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  26,  21, 'camisa_barcelona_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  27,  12, 'camisa_rubronegro2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  28,  22, 'camisa_divinopolis_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  29,  18, 'camisa_penharou1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  30,  23, 'camisa_chealsea1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  31,  13, 'camisa_barcelona_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  32,  19, 'camisa_gremio_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  33,  3, 'camisa_corinthias_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  34,  0, 'camisa_atletico_mineiro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  35,  24, 'camisa_celtic2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  36,  16, 'camisa_alvirubro2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  37,  25, 'camisa_figueirense1' );",};
}
